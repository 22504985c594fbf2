/*
 * Stand-in for the code-generator host's API: the description of one peripheral module, its
 * registers and interrupts, as the host reads it from its device data.
 */
package com.microchip.mplab.modules.pcg.core.elements;

import java.util.ArrayList;
import java.util.List;

public class ModuleData {

    private final List<Register> registers = new ArrayList<>();
    private final List<Interrupt> interrupts = new ArrayList<>();

    public void addRegister(Register register) {
        registers.add(register);
    }

    public void addInterrupt(Interrupt interrupt) {
        interrupts.add(interrupt);
    }

    public List<Register> getRegisters() {
        return registers;
    }

    public Register getRegisterByAlias(String alias) {
        for (Register register : registers) {
            if (register.getName().equals(alias)) {
                return register;
            }
        }
        throw new IllegalArgumentException("No register " + alias);
    }

    public Setting getSettingByAlias(String alias) {
        for (Register register : registers) {
            for (Setting setting : register.getRegisterInterface()) {
                if (setting.getName().equals(alias)) {
                    return setting;
                }
            }
        }
        throw new IllegalArgumentException("No setting " + alias);
    }

    public Interrupt getInterrupt(String name) {
        for (Interrupt interrupt : interrupts) {
            if (interrupt.getName().equals(name)) {
                return interrupt;
            }
        }
        throw new IllegalArgumentException("No interrupt " + name);
    }
}
