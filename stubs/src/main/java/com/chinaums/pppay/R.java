/* Stand-in for the China UMS payment SDK (com.chinaums.pppay): its resource ids. The pay dialog's
 * title is the app's own layout view, so the id is the app's.
 */
package com.chinaums.pppay;

public final class R {
    public static final class id {
        public static final int pay_title = com.tjsoft.webhall.ChangChun.R.id.pay_title;
    }
}
