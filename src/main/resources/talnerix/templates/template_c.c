<#-- Source of the CRC driver: each init function writes its initializer's registers, CRCCON0
     last so that the module is enabled once it is set up. -->
/*
 * ${moduleName} driver: generated, do not edit.
 */
#include <xc.h>
#include <stdint.h>
#include "${moduleName}.h"
<#list initializers as init>
<#assign reg = registers[init?index]>

<#if init.comment?has_content>
/* ${init.comment} */
</#if>
void ${moduleName}_${init.customName}_Initialize(void)
{
    CRCCON1 = ${reg.CRCCON1};
    CRCXORH = (uint8_t)((${init.polynomialSetting}) >> 8);
    CRCXORL = (uint8_t)(${init.polynomialSetting});
<#if init.seedNonZero>
    CRCACCH = (uint8_t)((${init.seedSetting}) >> 8);
    CRCACCL = (uint8_t)(${init.seedSetting});
</#if>
    SCANTRIG = ${reg.SCANTRIG};
    SCANCON0 = ${reg.SCANCON0};
    CRCCON0 = ${reg.CRCCON0};
}
</#list>
<#if model.usesInterrupt("CRCI")>

void CRCISR(void)
{
    CRCIF = 0;
}
</#if>
<#if model.usesInterrupt("SCANI")>

void ScannerISR(void)
{
    SCANIF = 0;
}
</#if>
