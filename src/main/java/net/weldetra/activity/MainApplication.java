/*
 * Application subclass that starts the speech SDK and the network monitor when the process starts.
 * It also holds a CustomJackson and a Register, which other code sets and reads through plain
 * setters and getters.
 */
package net.weldetra.activity;

import androidx.multidex.MultiDexApplication;

import com.iflytek.cloud.SpeechUtility;

import javax.inject.Inject;
import javax.inject.Singleton;

import net.weldetra.network.NetWorkMonitorManager;
import net.weldetra.util.convert.CustomJackson;
import net.weldetra.util.mvc.Register;

@Singleton
public class MainApplication extends MultiDexApplication {
	/**
	 * Neither field is annotated for injection; each stays null until its setter is called.
	 */
	CustomJackson jackson;
	Register register;

    @Inject
	public MainApplication() {
	}
	@Override
    public void onCreate() {
        super.onCreate();
		// Runs after super.onCreate, so the SDK and then the network monitor both receive a fully
		// initialised application context.
		SpeechUtility.createUtility(this, "appid=YOUR_APP_ID");
		NetWorkMonitorManager.getInstance().init(this);
    }
    public void setJackson(CustomJackson jackson){
		this.jackson=jackson;
	}
    public CustomJackson getJackson(){
		return  this.jackson;
	}
    public void setRegister(Register register){
		this.register=register;
	}
	public Register getRegister(){
		return  this.register;
	}
}
