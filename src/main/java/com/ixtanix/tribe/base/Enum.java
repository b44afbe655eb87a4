/*
 * Maps the two action kinds, channel and details, to the fixed int codes 0 and 1.
 */
package com.ixtanix.tribe.base;

public class Enum {
    public static enum actionEnum {
        channelAction(0), DetailsAction(1);
        private int _vlaue;

        actionEnum(int value) {
            this._vlaue = value;
        }

        public int value() {
            return _vlaue;
        }
    }

}
