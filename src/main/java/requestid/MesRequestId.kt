package requestid

/** The id of the ad request a MES event belongs to. */
class MesRequestId {
    var uuid: String = ""
}
