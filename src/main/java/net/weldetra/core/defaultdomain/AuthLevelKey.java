/*
 * Names the authorization levels an Account can hold. Each constant carries the string used as its
 * key in Account's authLevel map, with natural-person and legal-person variants.
 */
package net.weldetra.core.defaultdomain;

public enum AuthLevelKey {
    NATURAL_PERSON_FACE_KEY("naturalPersonFace"),
    NATURAL_PERSON_ID_CARD_KEY("naturalPersonIdCard"),
    NATURAL_PERSON_SIMPLE_KEY("naturalPersonSimple"),
    LEGAL_PERSON_CERT_KEY("legalPersonCert"),
    LEGAL_PERSON_FACE_KEY("legalPersonFace"),
    LEGAL_PERSON_ID_CARD_KEY("legalPersonIdCard"),
    LEGAL_PERSON_SIMPLE_KEY("legalPersonSimple");
    /**
     * Set only by the constructor; getValue is its only reader here.
     */
    private String value;

    AuthLevelKey(String value) {
        this.value = value;
    }
    public String getValue() {
        return value;
    }
}
