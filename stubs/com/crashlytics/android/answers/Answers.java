// Stand-in for Fabric Answers (not served): the analytics kit the application registers at start.
package com.crashlytics.android.answers;

import io.fabric.sdk.android.Kit;

public class Answers extends Kit {
}
