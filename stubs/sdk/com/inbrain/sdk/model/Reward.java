// Stand-in for the inBrain SDK (not served by any registry): a reward handed to the app after surveys.
package com.inbrain.sdk.model;

public class Reward {
}
