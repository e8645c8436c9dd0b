/*
 * Exception carrying an error code and message; only the message has a getter, and
 * Exception.message stays unset.
 */
package unnamed

class ResultException : Exception {
    private var errorMessage: String
    private var code: String
    
    constructor(code: String, errorMessage: String) {
        this.code = code
        this.errorMessage = errorMessage
    }

    fun getErrorMessage(): String {
        return errorMessage
    }
}
