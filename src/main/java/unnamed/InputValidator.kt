/*
 * Loose text checks for email-like and integer strings.
 */
package unnamed

import java.util.regex.Pattern

object InputValidator {

    /**
     * Matches an optional minus followed by digits: -12 matches, 1.5 does not.
     */
    private val INTEGER_PATTERN = Pattern.compile("^-?[0-9]\\d*$")

    fun isValidEmail(data: String?): Boolean {
        return if (data.isNullOrEmpty()) {
            false
        } else {
            // Needs only an @ and a dot somewhere, in any order.
            data.contains("@") && data.contains(".")
        }
    }

    fun isInteger(data: String?): Boolean {
        return data?.let { INTEGER_PATTERN.matcher(it).matches() }?: false
    }

}
