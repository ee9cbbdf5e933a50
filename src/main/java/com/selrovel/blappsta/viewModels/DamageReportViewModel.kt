/*
 * A plain state holder for one report. It keeps person lists that stay null until first assigned,
 * the accident date and time as formatted strings, and a media list plus one pending item. The
 * getters turn null lists into empty ones and filter the media by type.
 */
package com.selrovel.blappsta.viewModels

import java.io.File

/**
 * What the damage report screen has gathered so far.
 */
class DamageReportViewModel
{
    enum class ImageType
    {
        PHOTO, PHOTO_POLICEREPORT, VEHICLEREGISTRATION_FRONT, VEHICLEREGISTRATION_BACK
    }

    class Media
    {
        var type: ImageType? = null
        // file is lateinit, so reading it before it is assigned throws.
        lateinit var file: File
    }

    class Person
    {
        var name = ""
        var phone = ""
        var street = ""
        var zip = ""
        var town = ""
    }

    /** The picture being taken or picked, until its result comes back. */
    var pendingMedia: Media? = null
    // getParticipants and getWitnesses return this list itself when it exists, so callers see
    // later changes to it.
    var participantList: ArrayList<Person>? = null
    var witnessList: ArrayList<Person>? = null
    var accidentDate: String? = null
    var accidentTime: String? = null
    val media = ArrayList<Media>()

    fun getParticipants(): List<Person> = participantList ?: emptyList()

    fun getWitnesses(): List<Person> = witnessList ?: emptyList()

    // This returns every media item, vehicle registration pictures included, so the upload count
    // covers all of them.
    fun getUploadMedia(): List<Media> = media

    fun getRegistrationMedia(): List<Media> = media.filter { it.type == ImageType.VEHICLEREGISTRATION_FRONT || it.type == ImageType.VEHICLEREGISTRATION_BACK }
}
