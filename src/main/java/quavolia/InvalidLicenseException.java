/*
 * Checked exception that decrypt throws for any license it cannot decode or decrypt.
 */
package quavolia;

public class InvalidLicenseException extends Exception {
    public InvalidLicenseException(String message) {
        super(message);
    }
}
