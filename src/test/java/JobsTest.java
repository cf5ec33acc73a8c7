/*
 * Runs the calculator end to end by pointing standard input at a byte stream, capturing standard
 * output, and comparing the printed text. Each run call starts a fresh Main.main, so nothing typed
 * in one call reaches the next.
 */
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintStream;
import org.junit.jupiter.api.Test;

// One test a job the calculator does, each run through Main as a user runs it.
class JobsTest {
    private String run(String input) throws IOException {
        InputStream in = System.in;
        PrintStream out = System.out;
        ByteArrayOutputStream output = new ByteArrayOutputStream();

        // The finally block puts back the real streams even when main throws, so later tests and
        // JUnit still print to the console.
        try {
            System.setIn(new ByteArrayInputStream(input.getBytes()));
            System.setOut(new PrintStream(output, true));
            Main.main(new String[0]);
        } finally {
            System.setIn(in);
            System.setOut(out);
        }
        return output.toString();
    }

    @Test
    void startKeepsOneStackUntilEndOfInput() throws IOException {
        assertEquals("12\n", run("10 2 +\n=\n"));
        // Empty input makes readLine return null at once, so nothing prints.
        assertEquals("", run(""));
    }

    @Test
    void numbersAreDecimalNegativeOrOctalAndSaturated() throws IOException {
        // "09" reads as octal up to the 9 and gives 0, and 3000000000 is clamped to 2147483647.
        assertEquals("-5\n15\n-8\n0\n0\n2147483647\n-2147483648\n2147483647\n",
                run("-5 = 017 = -010 = 09 = 0 = 3000000000 = -3000000000 = 99999999999999999999 =\n"));
    }

    @Test
    void arithmeticSaturates() throws IOException {
        // 2 to the 40th and 100000 times 100000 clamp to the int maximum.
        assertEquals("8\n42\n3\n-3\n1\n1024\n2147483647\n-2147483648\n2147483647\n2147483647\n",
                run("10 2 - = 6 7 * = 7 2 / = -7 2 / = 7 2 % = 2 10 ^ =\n"
                        + "2147483647 1 + = -2147483648 1 - = 2 40 ^ = 100000 100000 * =\n"));
    }

    @Test
    void equalsShowsTop() throws IOException {
        assertEquals("Stack empty.\n5\n", run("=\n4 5 =\n"));
    }

    @Test
    void dShowsStackBottomFirst() throws IOException {
        assertEquals("1\n2\n3\n", run("d\n1 2 3 d\n"));
    }

    @Test
    void rPushesRandomInts() throws IOException {
        assertTrue(run("r r d\n").matches("-?\\d+\n-?\\d+\n"));
    }

    @Test
    void errorsLeaveStackAsItWas() throws IOException {
        // After the divide error, d still shows 1, 5 and 0, so the failed operator left its
        // operands on the stack.
        assertEquals("Stack underflow.\nStack underflow.\nDivide by 0.\n1\n5\n0\nNegative power.\n"
                + "Unrecognised operator or operand x\n-1\n", run("+\n1 +\n5 0 / d\n2 -1 ^\nx\n=\n"));
    }

    @Test
    void hashEndsTheLine() throws IOException {
        assertEquals("1\n2\n", run("1 2 # 3 +\nd\n"));
    }

    @Test
    void operatorsAndNumbersTogetherInOneToken() throws IOException {
        // In "1a", the 1 is pushed before a is rejected, which is why d shows 14 then 1.
        assertEquals("7\n14\nUnrecognised operator or operand a\n14\n1\n", run("3 4+= 2*=\n1a\nd\n"));
    }
}
