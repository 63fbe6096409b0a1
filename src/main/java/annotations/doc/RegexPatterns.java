/*
 * Holds string constants tagged with RegexType("RegExp"). PATTERN is the only one visible outside
 * the class; the others are private.
 */
package annotations.doc;

class RegexPatterns {
    @RegexType("RegExp")
    final private static String TEXT = "";
    @RegexType("RegExp")
    final private static String WIDTH = "";
    @RegexType("RegExp")
    final private static String HEIGHT = "";
    @RegexType("RegExp")
    final private static String ORIGIN = "";
    @RegexType("RegExp")
    final private static String CODE = "";
    @RegexType("RegExp")
    final private static String VALUE = "";

    @RegexType("RegExp")
    final static String PATTERN = "";
}
