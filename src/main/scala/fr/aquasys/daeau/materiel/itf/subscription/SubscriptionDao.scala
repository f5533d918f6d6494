package fr.aquasys.daeau.materiel.itf.subscription

import com.google.inject.ImplementedBy
import fr.aquasys.daeau.materiel.anorms.subscription.AnormSubscriptionDao

/**
 * The subscriptions; the assignment controller is handed one, and calls none of its members yet.
 */
@ImplementedBy(classOf[AnormSubscriptionDao])
trait SubscriptionDao
