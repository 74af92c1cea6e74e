package net.weldetra.face.constant;

import net.weldetra.config.ConfigProperties;

/**
 * The face API's credentials and addresses, from the settings (mobile.properties). They are read
 * when the class is first used, which is after MainActivity has loaded the settings.
 */
public class WelvaRexConstant {
    public static final String APP_ID = ConfigProperties.setting("face.api.id");
    public static final String APP_SECRET = ConfigProperties.setting("face.api.secret");
    public static final String FACE_COMPARE_URL = ConfigProperties.setting("face.compare.url");
    public static final String ID_NUMBER_VALIDATE_URL = ConfigProperties.setting("face.idnumber.validate.url");
    public static final String FILE_UPLOAD_URL = ConfigProperties.setting("face.file.upload.url");
}
