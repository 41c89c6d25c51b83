package at.ixdavan.genome.genesis.web;

import at.ixdavan.genome.genesis.web.action.SuperAction;

public class UserInfoAction extends SuperAction {
}
