// Stands in for Google Play services' Api token (a host service that doesn't run here).
package com.google.android.gms.common.api;

public final class Api {
}
