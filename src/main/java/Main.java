import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

class Main {
    // Hands each line of standard input to one Constraints, so the stack lasts for the whole run.
    public static void main(String[] args) throws IOException {
        Constraints constraints = new Constraints();
        BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
        String line;

        // Ends at end of input, so empty input runs no line and prints nothing.
        while ((line = reader.readLine()) != null)
            constraints.checkValid(line);
    }
}
