/* Stand-in for the iFlytek speech SDK (com.iflytek.cloud): one wake-up result in the SDK's JSON. */
package com.iflytek.cloud;

public class WakeuperResult {
    private final String resultString;

    public WakeuperResult(String resultString) {
        this.resultString = resultString;
    }

    public String getResultString() {
        return resultString;
    }
}
