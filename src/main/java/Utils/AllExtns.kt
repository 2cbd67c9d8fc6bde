/*
 * Formats a count with a unit name, adding "s" above one and returning empty for zero.
 */
package Utils

fun Int.withUnits(unitName: String): String {
    if (this == 0) {
        return ""
    }

    return if (this > 1) {
        "${this} ${unitName}s"
    } else {
        "${this} $unitName"
    }
}
