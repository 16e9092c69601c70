/*
 * Serializable reward entry: getRewardType maps the type string and id to a byte code, and
 * getRewardText joins name, count and unit into display text.
 */
package com.bridavia.android.sdk.api.invite.rewards;

import java.io.Serializable;

public class RewardItem implements Serializable {
	
	public static final byte REWARD_UNKOWN = 0;
    public static final byte REWARD_VIP_YELLOW = 1;
    public static final byte REWARD_VIP_PURPLE = 2;
    public static final byte REWARD_CAR = 3;
    public static final byte REWARD_COIN = 4;
    
    /**
     * 1 天, 2 个月, 3 年
     */
    public Integer unit;
    public String imgsrc;
    public Integer count;
    public Long id;
    public String name;
    public String type;
    
    public byte getRewardType(){
        // Type matching ignores case, and a null type matches nothing; a vip entry whose id is
        // null or neither 4 nor 3 falls through to REWARD_UNKOWN.
        if("vip".equalsIgnoreCase(type)){
            if(id != null){
                if(id == 4){
                    return REWARD_VIP_YELLOW;
                } else if(id == 3){
                    return REWARD_VIP_PURPLE;
                }
            }
        } else if("car".equalsIgnoreCase(type)){
            return REWARD_CAR;
        } else if("coin".equalsIgnoreCase(type)){
            return REWARD_COIN;
        }
        
        return REWARD_UNKOWN;
    }
    
    /**
     * 获取奖品文本，如：爱星币 1000 
     * 如果name为null，则返回null
     */
    public String getRewardText(){
        if(name == null){   
            return null;
        }
        // Name X, count 3 and unit 2 yield "X 3个月"; a unit outside 1 to 3 adds nothing.
        return name + " " + count + getRewardUnitText();
    }
    
    /**
     * 获取项目的单位，如：个月、天等
     */
    public String getRewardUnitText(){
        // Each comparison is guarded by a null check because unboxing a null unit would throw; 1
        // maps to 天, 2 to 个月, 3 to 年, anything else to an empty string.
        return unit != null && unit == 1 ? "天" : unit != null && unit == 2 ? "个月":unit != null && unit == 3 ? "年" : "";
    }
}
