// Stand-in for the TheoremReach SDK (not served by any registry): told of each survey reward (the amount in cents).
package theoremreach.com.theoremreach;

public interface TheoremReachRewardListener {
    void onReward(int quantity);
}
