/*
 * A singleton IFaceCallback whose onCallback ignores every liveness result and does nothing.
 */
package net.weldetra.face.callback;

import cn.welvarex.liveness.util.LFReturnResult;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class MockFaceCallback implements IFaceCallback {

	@Inject
	public MockFaceCallback() {
	}

	@Override
	public void onCallback(LFReturnResult result) {
	}

}
