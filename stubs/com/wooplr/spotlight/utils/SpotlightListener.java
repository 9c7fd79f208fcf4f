// Stand-in for Spotlight's SpotlightListener: told the usage id of a spotlight the user tapped away.
package com.wooplr.spotlight.utils;

public interface SpotlightListener {
    void onUserClicked(String usageId);
}
