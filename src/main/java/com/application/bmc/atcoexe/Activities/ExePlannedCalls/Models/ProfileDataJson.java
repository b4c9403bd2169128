package com.application.bmc.atcoexe.Activities.ExePlannedCalls.Models;

/**
 * Element type named in the TypeToken that serialises a call's photo list (ImgView items) into
 * ProfileDataJson. Gson writes the ImgView fields, so this class needs no member.
 */
public class ProfileDataJson {
}
