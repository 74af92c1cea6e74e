/* Stand-in for the iFlytek speech SDK (com.iflytek.cloud): the SDK's error type. The stand-in raises none. */
package com.iflytek.cloud;

public class SpeechError extends Exception {
}
