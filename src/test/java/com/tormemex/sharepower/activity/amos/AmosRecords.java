package com.tormemex.sharepower.activity.amos;

import java.time.LocalDate;

/** Records for the data screens: my team, two shops with today's orders and free-card applications. */
final class AmosRecords {

    private AmosRecords() {
    }

    static String json() {
        String today = LocalDate.now().toString();
        return ("{'agents':[{'agentNo':'A1','phone':'13800000001','name':'张三','level':'1','proportion':'50'},"
                + "{'agentNo':'A2','phone':'13800000002','name':'李四','level':'2','parent':'A1','proportion':'40'},"
                + "{'agentNo':'A3','phone':'13800000003','name':'王五','level':'3','parent':'A1','proportion':'30'}],'sessions':{'T1':'A1'},"
                + "'cabinets':[{'cabinetNo':'C1001','chain':['A1','A2'],'shop':{'shopId':'S1','shopName':'一号店'}},"
                + "{'cabinetNo':'C1003','chain':['A1','A3'],'powerBanks':[{'powerBankNo':'P1','slotId':'1'}],'shop':{'shopId':'S3',"
                + "'shopName':'三号店','shopAddress':'文三路3号','shopPhone':'13800000009','shoplatitude':'30.27','shopLongitude':'120.15',"
                + "'shopDesc':'奶茶店','rentHours':'2','maxRent':'20','businessStartDate':'周一','businessEndDate':'周日',"
                + "'businessStarTime':'09:00','businessEndTime':'18:00'}}],"
                + "'orders':[{'orderId':'O1','cabinetNo':'C1001','amount':'3','status':'2','userType':'1','leaseTime':'T 10:00:00','returnTime':'T 11:00:00'},"
                + "{'orderId':'O2','cabinetNo':'C1001','amount':'4','status':'1','userType':'1','leaseTime':'T 12:00:00'},"
                + "{'orderId':'O3','cabinetNo':'C1003','amount':'10','status':'2','userType':'1','leaseTime':'T 08:00:00','returnTime':'T 09:00:00'}],"
                + "'freeCards':[{'id':'F1','cabinetNo':'C1001','applyName':'赵六','phone':'13900000001','job':'店员','sex':'1','auditStatus':'0','status':'0'},"
                + "{'id':'F2','cabinetNo':'C1003','applyName':'孙七','phone':'13900000002','job':'厨师','sex':'0','auditStatus':'1','status':'1'}]}")
                .replace("'T ", "'" + today + " ");
    }
}
