/*
 * Fetches the republish-material DAO from DatabaseHolder once and exposes it as a top-level value.
 */
@file:JvmName("RepublishMaterialDaoProvider")

package app.data.dao

import app.database.DatabaseHolder

val dao: RepublishMaterialDao = DatabaseHolder.instance.database.republishMaterialDao()
