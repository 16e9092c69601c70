package com.bridavia.android.sdk.api.seccategory;

import com.bridavia.android.sdk.model.TopCategory;

import java.util.ArrayList;

/**
 * 	获取秀场二级分类
 * */
public class Response extends ArrayList<TopCategory> {

}
