package Utils

object Constants {
    /** Shown whenever a call to the server fails. */
    const val KEY_NOINERNET = "No internet connection. Check your connection and try again."
}
