/*
 * Evaluates lines of reverse Polish input against an integer stack. checkValid splits a line at
 * whitespace and sends single-character operators, commands and digits to checkSpecialChars, while
 * longer tokens go to checkInvalid, which scans them character by character to cut out numbers and
 * operators. checkSpecialChars pushes numbers through core or sends an operator to checkUnderflow,
 * which pops two operands, checks them with isValidOperation and pushes what calculate returns.
 * The stack field is the state these methods share.
 */
import java.util.Stack;

class Constraints {
    private final Core core = new Core();
    private final Stack<Integer> stack = new Stack<>();

    private int calculate(int left, int right, String op) {
        // Working in long keeps sums and products of two ints exact before core.saturate is
        // applied and the value is cast back; an unknown operator leaves it 0.
        long result = 0;

        switch (op) {
            case "+": result = (long)left + right;
                break;
            case "-": result = (long)left - right;
                break;
            case "*": result = (long)left * right;
                break;
            case "/": result = (long)left / right;
                break;
            case "%": result = (long)left % right;
                break;
            case "^": result = (long)Math.pow(left, right);
                break;
            default: // Do nothing.
        }

        return (int)core.saturate(result);
    }

    // Rejects division by zero and negative powers, printing the reason.
    private boolean isValidOperation(int divisor, String op) {
        boolean valid = true;

        if (divisor == 0 && core.isChar(op, '/')) {
            System.out.println("Divide by 0.");
            valid = false;
        }

        if (divisor < 0 && core.isChar(op, '^')) {
            System.out.println("Negative power.");
            valid = false;
        }

        return valid;
    }

    private void checkUnderflow(String op) {
        // With fewer than two values, here or in the final branch, only underflow is printed and
        // the stack is left as it was.
        if (stack.size() < 1) {
            System.out.println("Stack underflow.");
        }
        else if (stack.size() > 1) {
            // The top of the stack is the right operand, so for 7 2 - the pops give right 2 and
            // left 7, and 5 is pushed.
            int rightOperand = stack.pop();
            int leftOperand = stack.pop();

            if (isValidOperation(rightOperand, op))
                stack.push(calculate(leftOperand, rightOperand, op));
            else {
                // A rejected operation puts both values back in their old order, leaving the stack
                // unchanged.
                stack.push(leftOperand);
                stack.push(rightOperand);
            }
        }
        else System.out.println("Stack underflow.");
    }

    private void checkSpecialChars(String token) {
        if (core.isInteger(token))
            core.push(stack, token);
        else if (core.isChar(token, '+') || core.isChar(token, '-') || core.isChar(token, '%') ||
                core.isChar(token, '^') || core.isChar(token, '*') || core.isChar(token, '/'))
            checkUnderflow(token);
        else {
            // Any other token is dropped without a message.
            if (token.equals("="))
                core.peek(stack);
            else if (token.equals("d"))
                core.print(stack);
            else if (token.equals("r"))
                core.rand(stack);
        }
    }

    private void checkInvalid(String input) {
        int commentFound = 0;
        String nextChar, number = "";

        // commentFound ends the scan at '#', but only for this token; checkValid carries on with
        // the next one.
        for (int index = 0; index < input.length() && commentFound == 0; index++) {
            String token = String.valueOf(input.charAt(index));
            
            // After the last character a space is used as the next one, so a number ending the
            // token is still closed.
            if (index < input.length() - 1)
                nextChar = String.valueOf(input.charAt(index + 1));
            else nextChar = " ";

            // A '-' counts as subtraction only when no digit follows it.
            if (token.equals("#"))
                commentFound = 1;
            else if (core.isChar(token, '+') || core.isChar(token, '%') || core.isChar(token, '^') ||
                    core.isChar(token, '*') || core.isChar(token, '/') || core.isChar(token, '=') ||
                        core.isChar(token, 'd') || core.isChar(token, 'r') || core.isChar(token, ' ') ||
                        (core.isChar(token, '-') && nextChar.matches("\\D"))) {
                checkSpecialChars(token);
                number = "";
            }
            else if (core.isInteger(token) && nextChar.matches("\\D")) {
                // A digit followed by a non-digit ends the number: in 12+ the final branch keeps
                // the 1, the 2 closes 12, which is pushed, and then + is applied.
                number += token;

                // A leading 0, also after a minus sign, sends the digits through core.octal before
                // they are pushed.
                if (number.charAt(0) == '0')
                    number = String.valueOf(core.octal(number));
                if (number.length() > 1 && number.charAt(0) == '-' & number.charAt(1) == '0')
                    number = String.valueOf(core.octal(number));

                checkSpecialChars(number);
                number = "";
            }
            else {
                // && binds before ||, so digits keep building when a digit follows a '-' or
                // another digit.
                if (token.equals("-") && core.isInteger(nextChar) || core.isInteger(token) && core.isInteger(nextChar))
                    number += token;
                else {
                    System.out.println("Unrecognised operator or operand " + token);
                    number = "";
                }
            }
        }
    }

    void checkValid(String input) {
        boolean done = false;
        String[] tokens;
        tokens = input.split("\\s+"); // Split at every whitespace. Works if multiple whitespace occur.

        for (String token: tokens) {
            if (!done) {
                // Only tokens of length one take this direct route, so tokens such as 12 or -5 go
                // to checkInvalid.
                if ((core.isChar(token, '+') || core.isChar(token, '-') || core.isChar(token, '%') ||
                        core.isChar(token, '^') || core.isChar(token, '*') || core.isChar(token, '/') ||
                        core.isChar(token, '=') || core.isChar(token, 'd') || core.isChar(token, 'r') ||
                        core.isChar(token, ' ') || token.matches("\\d+")) && token.length() == 1)
                    checkSpecialChars(token);
                else {
                    // A standalone # sets done, so every later token on the line is skipped.
                    if (core.isChar(token, '#'))
                        done = true;
                    else checkInvalid(token);
                }
            }
        }
    }
}
