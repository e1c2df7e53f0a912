/*
 * Empty class with no members that FilesKt extends.
 */
package ce.io;

public class FileBase {}
