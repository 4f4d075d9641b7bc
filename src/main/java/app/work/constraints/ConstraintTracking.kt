/*
 * Defines a log tag built with WorkManager's Logger.tagWithPrefix. It also adds two boolean
 * extension properties on c_2<o_2.a_2>, which pass o_2.a_2.a() or o_2.a_2.b() to the receiver's o
 * and return the result.
 */
package app.work.constraints

import androidx.work.Logger
import androidx.work.impl.utils.futures.c_2
import androidx.work.o_2

val TAG: String = Logger.tagWithPrefix("ConstraintTrkngWrkr")

val c_2<o_2.a_2>.isSuccess: Boolean
	get() = hasSucceeded()

val c_2<o_2.a_2>.isFailure: Boolean
	get() = hasFailed()

private fun c_2<o_2.a_2>.hasSucceeded(): Boolean {
	return o(o_2.a_2.a())
}

private fun c_2<o_2.a_2>.hasFailed(): Boolean {
	return o(o_2.a_2.b())
}
