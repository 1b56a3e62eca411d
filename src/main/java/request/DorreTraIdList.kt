package request

/**
 * Ids of the phone-use limits a delete request names.
 */
class DorreTraIdList : ArrayList<String>()
