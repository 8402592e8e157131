// Stand-in for the inBrain SDK (not served by any registry): what a wall shows.
package com.inbrain.sdk.model;

public enum WallOption {
    ALL,
    SURVEYS,
    OFFERS
}
