/*
 * Multipart request whose upload URL is built from the current ImageUrls environment, ending in
 * the UPDATE_SHOW_IMG message name plus a .talent suffix.
 */
package com.bridavia.android.sdk.api.admin.user.updateRoomshowImg;

import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.MultipartRequest;

public class UpdateShowImgRequest extends MultipartRequest {
    @Override
    public String getUrl() {
        StringBuilder builder = new StringBuilder();
        String host = ImageUrls.getEnvironment().getHost();
        if(host != null && !host.startsWith("http://")){
            builder.append("http://");
        }
        
        builder.append(host);
        if(ImageUrls.getEnvironment() == ImageUrls.Environment.CUSTOM){
            builder.append(":").append(ImageUrls.getEnvironment().getPort());
        }
        
        builder.append("/").append(getMsgName());
        return builder.toString()+".talent";
    }
    
    @Override
    public String getMsgName() {
        return Api.UPDATE_SHOW_IMG.getMsgName();
    }

}
