package com.bridavia.android.sdk.api.room.imageshow;

import java.util.ArrayList;

/**
 * 查询房间友情秀
 * 
 * "data": []   //图片url地址
 * 
 */
public class Response extends ArrayList<String> {
  
}
