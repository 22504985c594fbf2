<#-- Header of the CRC driver: one init function per initializer, and the interrupt functions
     that the module uses. -->
/*
 * ${moduleName} driver: generated, do not edit.
 */
#ifndef ${moduleName}_H
#define ${moduleName}_H

<#list initializers as init>
void ${moduleName}_${init.customName}_Initialize(void);
</#list>
<#if model.usesInterrupt("CRCI")>
void CRCISR(void);
</#if>
<#if model.usesInterrupt("SCANI")>
void ScannerISR(void);
</#if>

#endif
