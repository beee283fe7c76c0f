package com.telvozo.pos.forms;

import com.telvozo.pos.ticket.TicketInfo;

public class AppLocal {

    /** The current kiosk order, made by the home page. */
    public static TicketInfo ticketBorne;
}
