import java.util.Random;
import java.util.Stack;

class Core {
    private final Random random = new Random();

    // Holds the value within the int range.
    long saturate(long value) {
        return Math.max(Integer.MIN_VALUE, Math.min(Integer.MAX_VALUE, value));
    }

    boolean isChar(String token, char c) {
        return token.equals(String.valueOf(c));
    }

    boolean isInteger(String token) {
        return token.matches("-?\\d+");
    }

    void push(Stack<Integer> stack, String number) {
        stack.push((int)saturate((long)Double.parseDouble(number))); // A double beyond the long range casts to its end.
    }

    void peek(Stack<Integer> stack) {
        if (stack.isEmpty())
            System.out.println("Stack empty.");
        else System.out.println(stack.peek());
    }

    void print(Stack<Integer> stack) {
        // A Stack iterates from bottom to top.
        for (int value: stack)
            System.out.println(value);
    }

    void rand(Stack<Integer> stack) {
        stack.push(random.nextInt());
    }

    // Reads the number in base 8, sign kept, up to the first digit that is not octal, as strtol does.
    long octal(String number) {
        boolean negative = number.charAt(0) == '-';
        long value = 0;

        // Stops at the first character at or above '8', so "09" reads as 0.
        for (int index = negative ? 1 : 0; index < number.length() && number.charAt(index) < '8'; index++)
            value = saturate(value * 8 + (negative ? '0' - number.charAt(index) : number.charAt(index) - '0'));

        return value;
    }
}
