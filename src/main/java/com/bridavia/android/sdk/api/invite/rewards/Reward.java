/*
 * Serializable group pairing a count with the list of RewardItem entries it contains.
 */
package com.bridavia.android.sdk.api.invite.rewards;

import java.io.Serializable;
import java.util.List;

public class Reward implements Serializable{
    
    /**
     * 奖品大类
     */
    public int count;
    
    /**
     * 当前的奖品大类包含的奖品项
     */
    public List<RewardItem> rewards;
  
}
