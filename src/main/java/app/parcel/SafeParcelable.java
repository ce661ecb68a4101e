/*
 * Extends the Android Parcelable interface with a fixed marker string that stands for a null
 * String, plus eight annotation types that declare no members.
 */
package app.parcel;

import android.os.Parcelable;

import g.p0_2;

public interface SafeParcelable extends Parcelable {

	/**
	 * Value stored in place of a null String.
	 */
	@p0_2
	public static final String NULL = "SAFE_PARCELABLE_NULL_STRING";

	public @interface ParcelEntry {}

	public @interface ParcelMember {}

	public @interface ParcelSlot {}

	public @interface ParcelTag {}

	public @interface ParcelMarker {}

	public @interface ParcelLabel {}

	public @interface ParcelNote {}

	public @interface ParcelHint {}
}
