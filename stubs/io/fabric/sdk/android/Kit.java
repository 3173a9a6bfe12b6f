// Stand-in for Fabric's Kit (not served): the base of the kits (Crashlytics, Answers) that the
// application registers with Fabric at start.
package io.fabric.sdk.android;

public abstract class Kit {
}
