package com.zennotec.zennotec.Utils;

/**
 * The preferences helper. PostShareYourThoughtActivity only declares a field
 * of this type and reads its preferences through a local SharedPreferences, so it has no members.
 */
public class MySharedPreferences {
}
