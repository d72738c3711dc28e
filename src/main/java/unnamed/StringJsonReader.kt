/*
 * Reads JSON tokens straight from a String by moving a shared position index, where a position of
 * -1 means the input is exhausted. Most methods first skip spaces, tabs, carriage returns and
 * newlines. Some then leave position on the next character: hasNextToken, skipWhitespace, and
 * consumeComma when no comma follows. Others consume that character, as expectChar and
 * nextTokenType do.
 */
package unnamed

internal class StringJsonReader(override val source: String) : JsonReader() {
    override fun nextTokenType(): Byte {
        while (position != -1 && position < source.length) {
            val tokenType = typeOf(source[position++])
            // token type 3 is skipped
            if (tokenType != 3.toByte()) return tokenType
        }
        // 10 is returned once the input is exhausted
        return 10
    }

    override fun hasNextToken(): Boolean {
        // Works on a copy and writes position back only at the end, leaving it on the first
        // non-whitespace character or at source.length.
        var startPosition = position
        if (startPosition == -1) return false
        while (startPosition < source.length) {
            val char = source[startPosition]
            if (char == ' ' || char == '\n' || char == '\r' || char == '\t') {
                startPosition++
                continue
            }
            position = startPosition
            return isValueStart(char)
        }
        position = startPosition
        return false
    }

    override fun skipWhitespace(): Int {
        var startPosition = position
        if (startPosition == -1) return -1
        while (startPosition < source.length) {
            val char = source[startPosition]
            if (char == ' ' || char == '\n' || char == '\r' || char == '\t') {
                startPosition++
                continue
            }
            break
        }
        position = startPosition
        // Returns the new position, which equals source.length when only whitespace remained.
        return startPosition
    }

    override fun expectChar(expected : Char) {
        if (position == -1) throwExpected(expected)
        // Every character read is consumed, so on success position sits just after expected. Any
        // other non-whitespace character, or the end of input, throws.
        while (position < source.length) {
            val char = source[position++]
            if (char == ' ' || char == '\n' || char == '\r' || char == '\t') continue
            if (char == expected) return
            throwExpected(expected)
        }
        throwExpected(expected)
    }

    override fun consumeComma(): Boolean {
        val token = skipWhitespace()
        // Returns false at the end of input or when the next character is not a comma, and
        // position stays on that character.
        if (token == source.length || token == -1) return false
        if (source[token] == ',') {
            ++position
            return true
        }
        return false
    }

    override fun checkPosition(position: Int): Int {
        // Turns any index at or past the end into -1.
        return if (position >= source.length) -1 else position
    }

    override fun readQuotedString(): String {
        expectChar('"')
        val stringStart = position
        // The first quote after the start ends the string, and escapes are found only in the loop
        // below.
        val stringEnd = source.indexOf('"', stringStart)
        if (stringEnd == -1) throwError(1)

        for (i in stringStart until stringEnd) {
            if (source[i] != '\\') continue
            // At the first backslash, the string start and the backslash index are handed to
            // readEscapedString.
            return readEscapedString(source, position, i)
        }

        // For input "ab" at position 0, expectChar leaves position at 1 and stringEnd is 3. The
        // method returns ab and sets position to 4, just past the closing quote.
        position = stringEnd + 1
        return source.substring(stringStart, stringEnd)
    }
}
