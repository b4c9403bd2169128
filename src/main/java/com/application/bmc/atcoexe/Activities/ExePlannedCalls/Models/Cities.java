package com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models;

/**
 * A city of the Cities table. Only used as a list element type; no member is read.
 */
public class Cities {
}
