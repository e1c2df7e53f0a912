/*
 * Subclass of the androidx FileProvider that adds no behaviour of its own.
 */
package com.velrator.online.studentpad.logic;

import androidx.core.content.FileProvider;

public final class FileContentProvider extends FileProvider {}
