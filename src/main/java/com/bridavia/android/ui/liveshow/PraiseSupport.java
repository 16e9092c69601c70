/*
 * Declares one method through which implementers supply an int count.
 */
package com.bridavia.android.ui.liveshow;

/**
 * 获取直播间内剩余的点赞数
 */
public interface PraiseSupport {
    int getRemainLikeCount();
}
