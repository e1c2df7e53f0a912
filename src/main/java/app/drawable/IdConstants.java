/*
 * Declares two integer id constants, with the values 1 and 2.
 */
package app.drawable;

public class IdConstants {

    public static final int FIRST_ID = 1, SECOND_ID = 2;
}
