package com.velrator.base.bean;

/**
 * Memory tips config of the live class, parsed with Gson from the "live_class_memory_tips" entry.
 */
public class LiveClassMemoryTipsConfig {
}
