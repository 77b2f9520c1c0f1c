package com.dorrobex.sdk.AlibaicModule;

public final class R
{
}
