/*
 * A final subclass of LicenseInput that adds no members.
 */
package app.core;

public final class ContextBase extends LicenseInput {
}
