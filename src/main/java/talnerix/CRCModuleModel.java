package talnerix;

import com.microchip.mplab.modules.pcg.core.models.DefaultModuleModel;

/*
 *  A PCGs model manages the information model for a PCG.
 */
public class CRCModuleModel extends DefaultModuleModel {

    /**
     * The data-width and augmentation flags belong to each model instance.
     */
    private static String VERSION = "1.0.0";
    private boolean width = true;
    private boolean augument = true;

    public CRCModuleModel(String modeName,
                          String instanceNumberString){
        super(modeName, instanceNumberString);        
    }

    @Override
    public String getVersion(){

        return VERSION;
    }
    
    public boolean getDataWidth(){
        return width;     
    }
    
    public void setDataWidth(boolean data){
        width = data;
    }
    
     public boolean getAugumentation(){
        return augument;     
    }
    
    public void setAugumentation(boolean augumented){
        augument = augumented;
    }

}
